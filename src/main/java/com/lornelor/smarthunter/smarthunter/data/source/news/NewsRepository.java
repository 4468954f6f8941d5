/*
 * Declares an empty public class with no fields or methods.
 */
package com.lornelor.smarthunter.smarthunter.data.source.news;

public class NewsRepository {
}
