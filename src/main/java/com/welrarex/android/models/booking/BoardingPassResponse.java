/*
 * Pairs a barcoded boarding pass with its rendered bitmap and two indexes, and sorts instances by
 * their order string.
 */
package com.welrarex.android.models.booking;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;

public class BoardingPassResponse implements Comparable<BoardingPassResponse> {
    public BarCodedBoardingPass boardingPass;
    public Bitmap bitmap;
    public int index, legIndex;
    public String order;

    public BoardingPassResponse(){

    }

    public BoardingPassResponse(Bitmap bitmap, BarCodedBoardingPass boardingPass, int index, int legIndex) {
        this.boardingPass = boardingPass;
        this.bitmap = bitmap;
        this.index = index;
        this.legIndex = legIndex;
    }

    @Override
    public int compareTo(@NonNull BoardingPassResponse or) {
        // Compares order strings lexicographically; neither constructor sets order, so it must be
        // assigned before sorting or a NullPointerException follows.
        return order.compareTo(or.order);
    }
}
