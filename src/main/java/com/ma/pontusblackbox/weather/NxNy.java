/*
 * A grid point (nx, ny) with an index, plus a comparator that orders points by squared distance
 * from a reference point and breaks ties by index. getClosestPoint sorts a copy of the given list
 * with that comparator and returns its first element, so the caller's list keeps its order.
 */
package com.ma.pontusblackbox.weather;

import com.ma.pontus.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NxNy {
    private int nx;
    private int ny;
    private int index;
    private String TAG = getClass().getSimpleName();

    public static class NxNyComparator implements Comparator<NxNy> {

        private NxNy first;

        public NxNyComparator(NxNy first) {
            this.first = first;
        }

        @Override
        public int compare(NxNy nxNy1, NxNy nxNy2) {
            // Squared distance orders points the same as true distance, so no square root is
            // needed. Example: with reference (60,127), the point (62,124) scores 4+9=13. On equal
            // distance the lower index sorts first.
            int result = module(nxNy1) - module(nxNy2);
            return result != 0 ? result : nxNy1.getIndex() - nxNy2.getIndex();
        }

        public int deltaX(NxNy nxNy) {
            return Math.abs(nxNy.getNx() - first.getNx());
        }

        public int deltaY(NxNy nxNy) {
            return Math.abs(nxNy.getNy() - first.getNy());
        }

        public int module(NxNy second) {
            return deltaX(second) * deltaX(second) + deltaY(second) * deltaY(second);
        }
    }

    public NxNy(int nx, int ny, int index) {
        this.nx = nx;
        this.ny = ny;
        this.index = index;
    }

    public int getNx() {
        return nx;
    }

    public void setNx(int nx) {
        this.nx = nx;
    }

    public int getNy() {
        return ny;
    }

    public void setNy(int ny) {
        this.ny = ny;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public NxNy getClosestPoint(List<NxNy> list) {
        // A null or empty list yields null rather than a point.
        if (list == null || list.size() < 1)
            return null;
        List<NxNy> copyData = new ArrayList<>(list);

        Collections.sort(copyData, new NxNyComparator(this));

        Log.d(TAG, "getClosestPoint(): index = " + copyData.get(0).getIndex());
        return copyData.get(0);
    }
}
