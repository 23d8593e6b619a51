/*
 * Declares LocationPlacesApi as an empty class with no properties, methods or constructor
 * parameters.
 */
package com.selsalix.ui.location

class LocationPlacesApi
