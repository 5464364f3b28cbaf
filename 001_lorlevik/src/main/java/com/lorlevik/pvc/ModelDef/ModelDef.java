/*
 * Static native factory for models; loading the class first runs initadapt.initadapters(), before
 * either native method can run.
 */
package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxthrowable;

public class ModelDef {
   static {
      initadapt.initadapters();
   }

   public static native Model Model_Create(String model_selector) throws jxthrowable;
   public static native void Model_DeleteAllModels() throws jxthrowable;
}
