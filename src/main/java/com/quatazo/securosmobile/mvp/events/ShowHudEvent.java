/*
 * Empty marker event asking listeners to show the HUD.
 */
package com.quatazo.securosmobile.mvp.events;

public class ShowHudEvent {
}
