/*
 * Mutable holder of sticker pack state: whether stickers have loaded, whether settings are shown,
 * the packs that can be used and the names of those that cannot.
 */
package sticker.naver.com.nsticker.ui.model;

import java.util.List;

import sticker.naver.com.nsticker.network.model.StickerPack;

public class StickerPackState {
    public boolean stickerLoaded;
    public boolean settingShown;
    /**
     * Both lists are null until set, and the setters keep the caller's list itself rather than a
     * copy, so later changes to that list show through.
     */
    public List<String> unusableStickerPackNames;
    public List<StickerPack> usableStickerPacks;

    /**
     * Both flags start false and both lists start null.
     */
    public StickerPackState() {
    }

    public List<String> getUnusableStickerPackNames() {
        return unusableStickerPackNames;
    }

    public List<StickerPack> getUsableStickerPacks() {
        return usableStickerPacks;
    }

    public boolean isStickerLoaded() {
        return stickerLoaded;
    }

    public boolean isSettingShown() {
        return settingShown;
    }

    public void setStickerLoaded(boolean stickerLoaded) {
        this.stickerLoaded = stickerLoaded;
    }

    public void setSettingShown(boolean settingShown) {
        this.settingShown = settingShown;
    }

    public void setUnusableStickerPackNames(List<String> unusableStickerPackNames) {
        this.unusableStickerPackNames = unusableStickerPackNames;
    }

    public void setUsableStickerPacks(List<StickerPack> usableStickerPacks) {
        this.usableStickerPacks = usableStickerPacks;
    }
}
