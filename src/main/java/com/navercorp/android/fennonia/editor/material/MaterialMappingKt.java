/*
 * Maps a network-layer MaterialItem to the editor's Material constant by testing which concrete
 * subtype the item is at runtime.
 */
package com.navercorp.android.fennonia.editor.material;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.network.model.material.MaterialBook;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;
import com.navercorp.android.fennonia.network.model.material.MaterialItem;
import com.navercorp.android.fennonia.network.model.material.MaterialMovie;
import com.navercorp.android.fennonia.network.model.material.MaterialMusic;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;
import com.navercorp.android.fennonia.network.model.material.MaterialShow;
import com.navercorp.android.fennonia.network.model.material.MaterialTravel;

public final class MaterialMappingKt {

    /**
     * The checks run in a fixed order and return on the first match, so a MaterialPhoto item skips
     * the first six tests and yields Material.Photo. Each subtype pairs with exactly one constant.
     */
    @NonNull
    public static Material toMaterial(@NonNull MaterialItem item) {
        if (item instanceof MaterialBook            ) return Material.Book;
        if (item instanceof MaterialBroadcast       ) return Material.Broadcast;
        if (item instanceof MaterialMovie           ) return Material.Movie;
        if (item instanceof MaterialMusic           ) return Material.Music;
        if (item instanceof MaterialNews            ) return Material.News;
        if (item instanceof MaterialShopping        ) return Material.Shopping;
        if (item instanceof MaterialPhoto           ) return Material.Photo;
        if (item instanceof MaterialShow            ) return Material.Show;
        if (item instanceof MaterialTravel          ) return Material.Travel;
        // Any item matching none of the subtypes above ends here with an IllegalStateException
        // instead of a default value. That includes null, since instanceof is false for null. Each
        // new MaterialItem subtype therefore needs its own branch.
        throw new IllegalStateException("새로운 글감을 추가하면 여기에 매핑 정보를 추가해야합니다. ");
    }
}
