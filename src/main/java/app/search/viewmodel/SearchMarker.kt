/*
 * Empty marker type given to SearchViewModel's base class.
 */
package app.search.viewmodel

interface SearchMarker
