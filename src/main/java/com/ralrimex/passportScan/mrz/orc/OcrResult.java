package com.ralrimex.passportScan.mrz.orc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * The outcome of one recognised camera frame: the thresholded bitmap, the text Tesseract read from
 * it, its confidences and the boxes of its regions, lines, strips, words and characters.
 */
public class OcrResult {
    private Bitmap bitmap;
    private String text;
    private int[] wordConfidences;
    private int meanConfidence;
    private List<Rect> regionBoundingBoxes;
    private List<Rect> textlineBoundingBoxes;
    private List<Rect> stripBoundingBoxes;
    private List<Rect> wordBoundingBoxes;
    private List<Rect> characterBoundingBoxes;
    private long recognitionTimeRequired;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The size of the recognised bitmap; the boxes are in its pixels. */
    public Point getBitmapDimensions() {
        return bitmap == null ? null : new Point(bitmap.getWidth(), bitmap.getHeight());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int[] getWordConfidences() {
        return wordConfidences;
    }

    public void setWordConfidences(int[] wordConfidences) {
        this.wordConfidences = wordConfidences;
    }

    public int getMeanConfidence() {
        return meanConfidence;
    }

    public void setMeanConfidence(int meanConfidence) {
        this.meanConfidence = meanConfidence;
    }

    public List<Rect> getRegionBoundingBoxes() {
        return regionBoundingBoxes;
    }

    public void setRegionBoundingBoxes(List<Rect> regionBoundingBoxes) {
        this.regionBoundingBoxes = regionBoundingBoxes;
    }

    public List<Rect> getTextlineBoundingBoxes() {
        return textlineBoundingBoxes;
    }

    public void setTextlineBoundingBoxes(List<Rect> textlineBoundingBoxes) {
        this.textlineBoundingBoxes = textlineBoundingBoxes;
    }

    public List<Rect> getStripBoundingBoxes() {
        return stripBoundingBoxes;
    }

    public void setStripBoundingBoxes(List<Rect> stripBoundingBoxes) {
        this.stripBoundingBoxes = stripBoundingBoxes;
    }

    public List<Rect> getWordBoundingBoxes() {
        return wordBoundingBoxes;
    }

    public void setWordBoundingBoxes(List<Rect> wordBoundingBoxes) {
        this.wordBoundingBoxes = wordBoundingBoxes;
    }

    public List<Rect> getCharacterBoundingBoxes() {
        return characterBoundingBoxes;
    }

    public void setCharacterBoundingBoxes(List<Rect> characterBoundingBoxes) {
        this.characterBoundingBoxes = characterBoundingBoxes;
    }

    public long getRecognitionTimeRequired() {
        return recognitionTimeRequired;
    }

    public void setRecognitionTimeRequired(long recognitionTimeRequired) {
        this.recognitionTimeRequired = recognitionTimeRequired;
    }
}
