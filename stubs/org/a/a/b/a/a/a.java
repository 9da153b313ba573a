// Stand-in for the map library's constants interface; the code uses none of its constants.
package org.a.a.b.a.a;

public interface a {
}
