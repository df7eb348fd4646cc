// Stand-in for the maker's sticker view library: a listener with do-nothing callbacks.
package com.weltetia.sticker;

public class SimpleOnStickerOperationListener implements StickerView.OnStickerOperationListener {

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }
}
