/*
 * Holds recognition settings unpacked from a positional Object array, as passed in
 * RecognitionListener.onResult: six keyword strings followed by four numbers carried as strings.
 */
package com.naver.speech.clientapi;

import java.util.ArrayList;
import java.util.List;

public class RecognizerConfig {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_CONTINUOUS = 1;

    public List<String> keywords;
    public int sampleRate;
    public int channels;
    public int bitsPerSample;
    public int timeoutMs;

    /**
     * Expects at least ten String elements: indices 0 to 5 become the keyword list, and 6 to 9 are
     * parsed as sample rate, channels, bits per sample and timeout in milliseconds. A shorter
     * array, a non-String element or a non-numeric string throws rather than leaving defaults,
     * while a null among the first six is simply kept in the list.
     */
    public RecognizerConfig(Object[] results) {
        List<String> string = new ArrayList<>();
        string.add((String) results[0]);
        string.add((String) results[1]);
        string.add((String) results[2]);
        string.add((String) results[3]);
        string.add((String) results[4]);
        string.add((String) results[5]);

        setKeywords(string);
        setSampleRate(Integer.parseInt((String)results[6]));
        setChannels(Integer.parseInt((String)results[7]));
        setBitsPerSample(Integer.parseInt((String)results[8]));
        setTimeoutMs(Integer.parseInt((String)results[9]));
    }
    
    public int getTimeoutMs() {
        return timeoutMs;
    }
    
    public int getBitsPerSample() {
        return bitsPerSample;
    }
    
    public int getSampleRate() {
        return sampleRate;
    }
    
    public List<String> getKeywords() {
        return keywords;
    }
    
    public int getChannels() {
        return channels;
    }
    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
    
    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    
    /**
     * Stores the given list itself, so later changes to it show through getKeywords.
     */
    public void setKeywords(List<String> list) { keywords = list; }
    
    public void setChannels(int channels) {
        this.channels = channels;
    }
    

}
