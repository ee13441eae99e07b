package com.md.hertinstadpmkr.lvnyassunthas;

/** folder_name is the folder under external storage where saved pictures go. */
public class InstaDP_AdsManager {
    public String folder_name = "InstaDP";
}
