/*
 * Declares two constants, TRAY_ICON and STICKER, for telling icon kinds apart.
 */
package brilavia.infiniteloops.info.adapter;

public enum IconType {
    TRAY_ICON, STICKER
}
