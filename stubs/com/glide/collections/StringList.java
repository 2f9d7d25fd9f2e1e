// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.collections;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
