/*
 * A SAXParserFactory that pom.xml registers for the tests. It wraps the JDK's built-in factory
 * with namespace awareness switched on, so androidsvg sees element names when it parses the splash
 * logo. Parser creation and feature calls are forwarded to the wrapped factory.
 */
package com.obsalia.fanhandata;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The host JDK's SAX parser, made to report element names as a phone's does: androidsvg, which
 * draws the splash logo, finds no elements otherwise. pom.xml names it for the tests.
 */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {
    /**
     * newDefaultInstance takes the JDK's own factory directly. The usual lookup would consult the
     * factory that pom.xml names, which is this class, and find it again.
     */
    private final SAXParserFactory parsers = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxParserFactory() {
        parsers.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return parsers.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        // Features are set on the wrapped factory, so they apply to the parsers that newSAXParser
        // returns.
        parsers.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return parsers.getFeature(name);
    }
}
