/*
 * Declares an empty public class with no fields or methods.
 */
package com.lornelor.smarthunter.smarthunter.data.source.news.local;

public class NewsRepository{
}
