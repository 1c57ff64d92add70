/*
 * Declares an empty package-private holder type with no fields or behaviour.
 */
package com.rennovex.matchup.adapter;

class EmptyHolder {
}
