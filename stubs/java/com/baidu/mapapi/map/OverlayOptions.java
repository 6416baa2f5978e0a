// Stand-in for Baidu Map SDK (com.baidu.mapapi): the options an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
