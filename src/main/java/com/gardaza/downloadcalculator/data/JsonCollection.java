package com.gardaza.downloadcalculator.data;

import java.util.ArrayList;

/**
 * The list is never created here, so it stays null until assigned.
 */
public class JsonCollection {
    // THIS OBJECT REPRESENT A COLLECTION OF JSONELEMENT OBJECTS
    ArrayList<JsonElement> collection;
}
