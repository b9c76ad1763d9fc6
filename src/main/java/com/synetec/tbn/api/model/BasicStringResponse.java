/*
 * Empty package-private class with no fields or behavior.
 */
package com.synetec.tbn.api.model;

class BasicStringResponse {
}
