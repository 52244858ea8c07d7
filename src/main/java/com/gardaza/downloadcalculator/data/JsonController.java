/*
 * Declares readVolumeResource, which takes no arguments and whose body is empty.
 */
package com.gardaza.downloadcalculator.data;

public class JsonController {

    public void readVolumeResource() {
    }
}
