package com.lorlevik.intralink.test.schema;

import java.net.MalformedURLException;

/**
 * Интерфейс для фасадов доступа к схеме данных.
 */
public interface ILSchemaManagerMediator
{
  /**
   * Called by ILSchemaManagerFactory.getManager right after the implementing class is constructed.
   */
  ILSchemaManager getSchemaManager( )
    throws MalformedURLException, ILSchemaServerException;
} /* public interface ILSchemaManagerMediator */
