/*
 * Converts an old-format filter JSON document into a FilterModel: Gson first fills an
 * OldFilterModel, then each item is routed by its draw type. BUILT_IN items become VGX effects
 * looked up by name. BACKGROUND or fullscreen items are gathered into one shared
 * BackgroundEffectModel, split by orientation. Every other item becomes a one-action touch effect.
 * The background model is created from the first item that needs it and is added to the builder
 * once, after the loop.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;
import com.navercorp.vtech.vodsdk.renderengine.Sprite;

/**
 * Stateless holder of static conversion helpers; the public constructor creates nothing that the
 * helpers use.
 */
class OldFilterParser {

    private static final String TAG = "OldFilterParser";

    public OldFilterParser() {}

    /**
     * adds the passing item to background effect model.
     *
     * @param dstBgEffectModel background effect model which will contain the item
     * @param item the item to be added to background effect model
     */
    private static void addBackgroundEffectItem(BackgroundEffectModel dstBgEffectModel, OldFilterModel.Item item) {
        // Only PORTRAIT goes to the portrait list; any other orientation, including null, lands in
        // the landscape list.
        if (item.getOrientation() == OldFilterModel.Orientation.PORTRAIT) {
            dstBgEffectModel.addPortraitItem(parsingBackgroundEffect(item));
        } else {
            dstBgEffectModel.addLandscapeItem(parsingBackgroundEffect(item));
        }
    }

    /**
     * Maps the draw type to a trigger: BACKGROUND plays always and TOUCH plays on a single touch.
     * A missing draw type is treated as TOUCH, the Item default.
     * Any other type is logged and yields null.
     */
    private static BackgroundEffectModel createBackgroundEffectModel(OldFilterModel.DrawType drawType) {
        switch(drawType == null ? OldFilterModel.DrawType.TOUCH : drawType) {
            case BACKGROUND:
                return new BackgroundEffectModel(BackgroundEffectModel.Trigger.ALWAYS);
            case TOUCH:
                return new BackgroundEffectModel(BackgroundEffectModel.Trigger.SINGLE_TOUCH);
            default:
                Log.e(TAG, "Invalid DrawType");
                return null;
        }
    }

    /**
     * Builds a sequence sprite from the item's resource directory, frame count, fps and blend
     * mode, then places it using scale, anchor, translation and a rotation converted from degrees;
     * the item must carry a blend type and an anchor type, because both are dereferenced.
     */
    private static BackgroundItemModel parsingBackgroundEffect(OldFilterModel.Item oldFilterItemModel) {
        SpriteModel spriteModel = new SpriteModel(Sprite.Type.SEQUENCE);
        spriteModel.setPath(oldFilterItemModel.getResourceDirectory());
        spriteModel.setFrameCount(oldFilterItemModel.getFrameCount());
        spriteModel.setFps(oldFilterItemModel.getFps());
        spriteModel.setBlendMode(oldFilterItemModel.getBlendType().getType());

        BackgroundItemModel backgroundItem = new BackgroundItemModel(spriteModel);
        backgroundItem.setScale(oldFilterItemModel.getScale());
        backgroundItem.setAnchor(oldFilterItemModel.getAnchorType().getType()    );
        backgroundItem.setTranslateX(oldFilterItemModel.getTranslateX());
        backgroundItem.setTranslateY(oldFilterItemModel.getTranslateY());
        backgroundItem.setRotation(BackgroundFilter.Rotation.fromDegrees(oldFilterItemModel.getRotation()));

        return backgroundItem;
    }

    /**
     * A new Gson is built on every call; malformed JSON fails inside fromJson before any model is
     * built.
     */
    public static FilterModel parsingFilterFromJson(String jsonString) {
        Gson gson = new GsonBuilder().create();
        OldFilterModel oldFilterMode = gson.fromJson(jsonString, OldFilterModel.class);
        return parsingFilter(oldFilterMode);
    }

    private static FilterModel parsingFilter(OldFilterModel oldFilter) {
        oldFilter.getName();

        // The sticker id keys the builder, and the name, thumbnail and modified date are copied
        // onto it.
        FilterModel.Builder builder = new FilterModel.Builder(oldFilter.getStickerId());
        builder
                .setName(oldFilter.getName())
                .setThumbnail(oldFilter.getThumbnail())
                .setModifiedDate((long) oldFilter.getModifiedDate());

        // Shared by every background item in the loop; it stays null when no item qualifies, and
        // then no background effect is added.
        BackgroundEffectModel backgroundEffectModel = null;
        for(OldFilterModel.Item item : oldFilter.getItems()) {
            OldFilterModel.DrawType drawType = item.getDrawType();
            // BUILT_IN is tested first, so a fullscreen BUILT_IN item still becomes a VGX effect,
            // not a background item.
            if (drawType == OldFilterModel.DrawType.BUILT_IN) {
                builder.addEffect(parsingVgxEffect(item));
            } else if (drawType == OldFilterModel.DrawType.BACKGROUND || item.isFullscreen()) {
                if(backgroundEffectModel == null) {
                    // Only the first qualifying item's draw type picks the trigger; later items
                    // are added under that same trigger whatever their own type.
                    backgroundEffectModel = createBackgroundEffectModel(item.getDrawType());
                }
                addBackgroundEffectItem(backgroundEffectModel, item);
            } else {
                builder.addEffect(parsingTouchEffect(item));
            }
        }

        // Added after all per-item effects, so the merged background model is handed to the
        // builder exactly once.
        if(backgroundEffectModel != null) {
            builder.addEffect(backgroundEffectModel);
        }

        return builder.build();
    }

    /**
     * Copies only the path, frame count, fps and scale; the blend mode stays at SpriteModel's
     * NORMAL default, and anchor, translation and rotation are not carried over.
     */
    private static TouchEffectModel parsingTouchEffect(OldFilterModel.Item oldFilterItemModel) {
        SpriteModel spriteModel = new SpriteModel(Sprite.Type.SEQUENCE);
        spriteModel.setPath(oldFilterItemModel.getResourceDirectory());
        spriteModel.setFrameCount(oldFilterItemModel.getFrameCount());
        spriteModel.setFps(oldFilterItemModel.getFps());

        TouchEffectModel touchEffectModel = new TouchEffectModel(TouchEffectModel.TouchType.TOUCH);
        ResourceModel resourceModel = new ResourceModel(ResourceModel.Type.SPRITE, spriteModel);
        resourceModel.setScale(oldFilterItemModel.getScale());

        ActionModel actionModel = new ActionModel(resourceModel);
        touchEffectModel.addAction(actionModel);
        return touchEffectModel;
    }

    /**
     * The item name is matched case-insensitively against VgxType; an unknown name produces a
     * VgxEffectModel whose type is null.
     */
    private static VgxEffectModel parsingVgxEffect(OldFilterModel.Item oldFilterItemModel) {
        String itemName = oldFilterItemModel.getName();
        return new VgxEffectModel(VgxEffectModel.VgxType.getTypeByName(itemName));
    }

}
