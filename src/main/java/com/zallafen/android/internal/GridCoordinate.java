package com.zallafen.android.internal;

public final class GridCoordinate {
    public final int row;
    public final int column;

    public GridCoordinate(int row, int column) {
        if (row >= 32767 || row < 0) {
            throw new IllegalArgumentException();
        }
        if (column >= 32767 || column < 0) {
            throw new IllegalArgumentException();
        }
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GridCoordinate) {
            GridCoordinate other = (GridCoordinate) obj;
            return row == other.row && column == other.column;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return row << 16 | column;
    }

    @Override
    public String toString() {
        return row + "" + column;
    }
}
