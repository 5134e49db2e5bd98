package com.solviren.persistence.sql;

/**
 * sap db sql syntax
 */
public class SapDbSqlServer extends DefaultSqlServer{

}
