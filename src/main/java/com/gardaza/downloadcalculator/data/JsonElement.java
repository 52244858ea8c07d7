package com.gardaza.downloadcalculator.data;

public class JsonElement {
    // THIS OBJECT REPRESENTS THE DATARATE/VOLUME OBJECT
    private double value;
    private String unit;
    private String name;
}
