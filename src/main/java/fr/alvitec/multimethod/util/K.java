/*
 * Declares K, an empty package-private interface with no members.
 */
package fr.alvitec.multimethod.util;

interface K{
}
