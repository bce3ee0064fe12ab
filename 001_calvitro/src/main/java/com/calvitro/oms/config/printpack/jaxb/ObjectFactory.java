package com.calvitro.oms.config.printpack.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry that lets a context built for this package create PrintPack instances.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.calvitro.oms.config.printpack.jaxb
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PrintPack }
     */
    public PrintPack createPrintPack() {
        return new PrintPack();
    }

}
