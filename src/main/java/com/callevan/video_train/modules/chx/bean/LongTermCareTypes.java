/*
 * Groups two lists from one payload, insurance types and care levels, each entry an id-name pair
 * in its own nested class. Only getters exist, and they hand back the stored ArrayList itself, so
 * a change made by the caller changes this object.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 长护险类型: insurance types and care levels (global param changhuxian_types)
 */
public class LongTermCareTypes implements Serializable {
    private ArrayList<InsuranceType> insurant_type;
    private ArrayList<CareLevel> care_level;

    public ArrayList<InsuranceType> getInsurant_type() {
        return insurant_type;
    }

    public ArrayList<CareLevel> getCare_level() {
        return care_level;
    }

    /**
     * 参保类型
     */
    public static class InsuranceType implements Serializable {
        /**
         * InsuranceType and CareLevel have the same shape but remain separate types, so the two
         * lists cannot be swapped by mistake.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 护理等级
     */
    public static class CareLevel implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
