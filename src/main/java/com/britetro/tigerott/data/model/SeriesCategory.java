package com.britetro.tigerott.data.model;

/** The panel sends each area's categories with the same fields. */
public class SeriesCategory extends LiveCategory {
}
