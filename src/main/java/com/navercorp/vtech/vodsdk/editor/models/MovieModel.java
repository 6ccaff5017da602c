package com.navercorp.vtech.vodsdk.editor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


/**
 * This class is model class which auxiliary class for a model class with information.
 * This class provide getter and setter for original audio(movie audio) volume.
 */

@Deprecated
public class MovieModel implements Serializable {

    /**
     * Not a BaseModel, so it has no change tracking. Volume is a percentage, with 100 as the
     * default. setVolume stores any int as given.
     */
    @Expose
    @SerializedName("Volume")
    private int mVolume = 100;

    /**
     * Gets volume which is declared by percentage representation
     * @return percentage representation of volume value
     * @see #setVolume
     */
    public int getVolume() {
        return mVolume;
    }

    /**
     * Sets volume by percentage representation
     * @param volume volume value
     * @see #getVolume
     */
    public void setVolume(int volume) {
        this.mVolume = volume;
    }
}
