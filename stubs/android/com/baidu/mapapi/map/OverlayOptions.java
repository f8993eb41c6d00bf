package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (not served by any registry): what an overlay is made from. */
public abstract class OverlayOptions {
}
