/*
 * Selects adapter modes: WhatsApp sending, downloading, or pack editing.
 */
package brilavia.infiniteloops.info.adapter;

public enum TickerAction {
    ADD_TO_WHATSAPP, DOWNLOAD, EDITOR

}
