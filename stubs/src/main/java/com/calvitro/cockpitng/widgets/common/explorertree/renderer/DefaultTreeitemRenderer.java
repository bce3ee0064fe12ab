/* Stand-in for the widget framework (not part of this project): the explorer tree's item renderer; the program only names this class in messages. */
package com.calvitro.cockpitng.widgets.common.explorertree.renderer;

public class DefaultTreeitemRenderer
{
}
