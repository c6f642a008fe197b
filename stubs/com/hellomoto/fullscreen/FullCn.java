/*
 * Stand-in for the handset maker's full-screen canvas library, which no
 * registry serves: a Canvas that hands each key press on to KEYPRESSED.
 */
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {
    protected void keyPressed(int keyCode) {
        KEYPRESSED(keyCode);
    }

    public abstract void KEYPRESSED(int keyCode);
}
