package com.minoza.models;

/**
 * An Instagram post; it has the same fields as a news item and is stored in the same table.
 */
public class InstagramModel extends NewsModel {
}
