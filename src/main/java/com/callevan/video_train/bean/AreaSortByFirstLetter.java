package com.callevan.video_train.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Area tree grouped by first letter, cached as JSON under a version uuid. Each level is a list of
 * letter groups (Root), each group holds areas (Item), and each area holds the groups of the level
 * below, empty at the last level (street).
 */
public class AreaSortByFirstLetter implements Serializable {
    private String uuid;
    private ArrayList<Root> list = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ArrayList<Root> getList() {
        return list;
    }

    public void setList(ArrayList<Root> list) {
        this.list = list;
    }

    /**
     * The areas of one level whose names start with first_letter.
     */
    public static class Root implements Serializable {
        private String first_letter;
        private ArrayList<Item> area_list = new ArrayList<>();

        public String getFirst_letter() {
            return first_letter;
        }

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }

        public ArrayList<Item> getArea_list() {
            return area_list;
        }

        public void setArea_list(ArrayList<Item> area_list) {
            this.area_list = area_list;
        }
    }

    /**
     * One area with the letter groups of its sub-areas.
     */
    public static class Item implements Serializable {
        private int id;
        private String name;
        private ArrayList<Root> area_list = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Root> getArea_list() {
            return area_list;
        }

        public void setArea_list(ArrayList<Root> area_list) {
            this.area_list = area_list;
        }
    }
}
