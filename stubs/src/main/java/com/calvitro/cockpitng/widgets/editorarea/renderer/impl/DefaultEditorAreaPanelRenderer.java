/*
 * Stand-in for the widget framework (not part of this project): the editor area's panel renderer. The program
 * only holds a reference to one (HelloWorldCustomRenderer's panelRenderer property) and calls no member of it.
 */
package com.calvitro.cockpitng.widgets.editorarea.renderer.impl;

public class DefaultEditorAreaPanelRenderer
{
}
