/*
 * Declares two calls on a help-capable component: one shows its help, the other returns the help
 * location as a URL.
 */
package com.lorlevik.intralink.util.gui;

import java.net.MalformedURLException;
import java.net.URL;

	/*********************************
     *
     * Implemented by components that provide
     * context-sensitive help.
     *
     *********************************/
    public interface ILHlpContextInterface
    {
        public void showHlp();

        /**
         * Callers must catch or declare MalformedURLException, since it is a checked exception.
         */
        public URL getHlpUrl() throws MalformedURLException;
    }
