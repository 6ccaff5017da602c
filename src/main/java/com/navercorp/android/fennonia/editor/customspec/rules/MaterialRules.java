/*
 * Builds the list of materials offered by the editor once, at construction time, and returns that
 * same list on every call.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.material.Material;

import java.util.ArrayList;
import java.util.List;

// Material.Travel 을 제외한 Material 목록을 제공합니다.
@StabilityInferred(parameters = 0)
public class MaterialRules {
    public static final int $stable = 8;
    
    @NonNull
    public final List<Material> materials;
    
    public MaterialRules() {
        List<Material> materialList = new ArrayList<>();
        // The order of the entries is kept, so the list follows the enum's declaration order,
        // minus the one skipped entry.
        Iterable<Material> entries = Material.getEntries();
        
        for (Material it : entries) {
            if (it != Material.Travel) {
                materialList.add(it);
            }
        }
        
        // The mutable ArrayList itself is stored and later returned by getMaterials. Changes made
        // through either path are visible to every holder of the list.
        this.materials = materialList;
    }
    
    
    @NonNull
    public List<Material> getMaterials() {
        return this.materials;
    }
}
