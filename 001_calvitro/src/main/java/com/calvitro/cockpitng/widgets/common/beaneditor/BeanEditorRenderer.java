package com.calvitro.cockpitng.widgets.common.beaneditor;

import com.calvitro.cockpitng.config.beaneditor.jaxb.FieldsGroup;

import org.zkoss.zul.Layout;

/**
 * Bean editor renderer that is responsible for generating structural elements of the object editor - fields and groups
 *
 */
public interface BeanEditorRenderer {
    /**
     * Method that generates structural elements of the object editor - fields and groups basing on the configuration bean data.
     *
     * @param fieldsGroup
     *           - a configuration bean with fields and groups
     * @param parent
     *           - an element that will contain the attributes and groups
     * @param level
     *           - the level of the group
     * @param controller
     *           - referenced controller to access the to edit element, model and assistance services
     */
    void renderFieldGroup(FieldsGroup fieldsGroup, final Layout parent, final int level, final BeanEditorController controller);
}
