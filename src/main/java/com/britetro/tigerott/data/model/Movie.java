package com.britetro.tigerott.data.model;

/** The panel lists movies with the same fields as live channels. */
public class Movie extends LiveChannel {
}
