package com.ralrimex.passportScan.mrz.orc;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * What the viewfinder draws over the preview for one recognised frame: the text, its confidences
 * and the boxes, all in the pixels of a bitmap of bitmapDimensions.
 */
public class OcrResultText {
    private final String text;
    private final int[] wordConfidences;
    private final int meanConfidence;
    private final Point bitmapDimensions;
    private final List<Rect> regionBoundingBoxes;
    private final List<Rect> textlineBoundingBoxes;
    private final List<Rect> stripBoundingBoxes;
    private final List<Rect> wordBoundingBoxes;
    private final List<Rect> characterBoundingBoxes;

    public OcrResultText(String text, int[] wordConfidences, int meanConfidence,
            Point bitmapDimensions, List<Rect> regionBoundingBoxes,
            List<Rect> textlineBoundingBoxes, List<Rect> stripBoundingBoxes,
            List<Rect> wordBoundingBoxes, List<Rect> characterBoundingBoxes) {
        this.text = text;
        this.wordConfidences = wordConfidences;
        this.meanConfidence = meanConfidence;
        this.bitmapDimensions = bitmapDimensions;
        this.regionBoundingBoxes = regionBoundingBoxes;
        this.textlineBoundingBoxes = textlineBoundingBoxes;
        this.stripBoundingBoxes = stripBoundingBoxes;
        this.wordBoundingBoxes = wordBoundingBoxes;
        this.characterBoundingBoxes = characterBoundingBoxes;
    }

    public String getText() {
        return text;
    }

    public int[] getWordConfidences() {
        return wordConfidences;
    }

    public int getMeanConfidence() {
        return meanConfidence;
    }

    public Point getBitmapDimensions() {
        return bitmapDimensions;
    }

    public List<Rect> getRegionBoundingBoxes() {
        return regionBoundingBoxes;
    }

    public List<Rect> getTextlineBoundingBoxes() {
        return textlineBoundingBoxes;
    }

    public List<Rect> getStripBoundingBoxes() {
        return stripBoundingBoxes;
    }

    public List<Rect> getWordBoundingBoxes() {
        return wordBoundingBoxes;
    }

    public List<Rect> getCharacterBoundingBoxes() {
        return characterBoundingBoxes;
    }
}
