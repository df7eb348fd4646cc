package com.jd.virtualengine.lib;

/** States of the virtual anchor's play loop (see VirtualManager). */
public enum VirtualStatus {
    idle, loadModel, loadModelEnd, startDraw, parseScripting, parseScriptEnd, playing, pause, stop
}
