package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Weather of a city: the sky as text (e.g. 晴) and the temperature in ℃.
 */
public class Weather implements Serializable {
    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
