package com.solviren.persistence.sql;

import com.solviren.persistence.utils.Pair;

import java.util.Date;

/**
 * <pre>
 * Класс реализующий методи работы с базой данных
 * </pre>
 */
public interface SqlServer {
	/**
	 * <pre>
	 * Создает таблицу
	 * </pre>
	 * @param tabName - имя создаваемой таблицы
	 */
	public void createTable(String tabName);
	
	/**
	 * <pre>
	 * Удаляет таблицу
	 * </pre>
	 * @param tabName - имя удаляемой таблицы
	 */
	public void dropTable(String tabName); 
	
	/**
	 * <pre>
	 * Добавить в указаную таблицу поле значение которого по умолчанию будет базируваться на типе <code>typeForField</code>
	 * Типи которые можна использовать для типа нового поля можно узнать из методов <code>typeFor...</code>
	 * </pre>
	 * @param tabName - имя таблицы для изменения
	 * @param fieldName - имя поля для вставки 
	 * @param typeForField - тип нового поля
	 * 
	 */
	public void addField(String tabName, String fieldName,String typeForField);
	
	/**
	 * <pre>
	 * Удаляет из таблици поле
	 * </pre>
	 * @param tabName имя таблицы
	 * @param objectName имя поля для удаления
	 */
	public void removeField(String tabName, String objectName);
	
	/**
	 * <pre>
	 * Изменить в таблице <code>tableNmae</code> имя поля на <code>newFieleName</code>
	 * </pre>
	 * @param tabelName - имя таблицы в которой произойдет изменение  
	 * @param oldFieldName - старое имя поля
	 * @param newFieldName - новое имя для поля
	 * @param object - объект на котором базируется изменение  
	 */
	public void changeFieldName(String tabelName, String oldFieldName, String newFieldName, String object);
	
	/**
	 * @param tabelName - имя таблицы в которой произойдет изменение  
	 * @param fieldName - имя поля для изменения и тип поля 
	 * @param type - старый тип поля
	 * @param newType - новый тип поля 
	 */
	public void updateField(String tabelName, String fieldName, String type, String newType);
	
	/**
	 * <pre>
	 * Вставляет в таблицу <code>tabName</code> данние из <code>data</code>
	 * <code>data</code> - Содержит множество пар из имени поля и соответствующего значения 
	 * </pre>
	 * @param tabName имя таблицы
	 * @param data пары из имени поля и значения для вставки
	 */
	public boolean insert(String tabName, Pair[] data);
	
	/**
	 * <pre>
	 * Удаляет из таблицы <code>tabName</code> строки которие удовлетворяют условию задоному в <code>data</code>
	 * </pre>
	 * @param tabName - имя таблицы из которой удаляются данные
	 * @param data - массив пар для условия удаления строк из таблици(логика ANDля всех условий)
	 */
	public void delete(String tabName, Pair[] data);
	
	/**
	 * @param tabName - имя таблицы из которой удаляются данные
	 * @param condition условие для удаления строк из таблици
	 */
	public void delete(String tabName, BasicCondition condition);
	
	/**
	 * @param tabName имя таблицы для изменения полей
	 * @param setData пары из имени поля и значения для вставки
	 * @param whereData массив пар для условия определения какие строки должны изменятся(логика ANDля всех условий)
	 */
	public void update(String tabName,Pair[] setData,Pair[] whereData);
	
	/**
	 * <pre>
	 * Возвращяет все строки таблицы
	 * </pre>
	 * @param tableName - имя таблицы с данними
	 * @return ResultIterator 
	 */
	public ResultIterator findAll(String tableName) throws QueryException; 
		
	/**
	 * @param table имя таблицы
	 * @param fields имена выбираемых полей
	 * @param andData пары для условия(логика AND для всех условий)
	 * @param ord поля для сортировки
	 */
	public ResultIterator findByAnd(String table,String[] fields,Pair[] andData,String[] ord) throws QueryException;
	
	/**
	 * Same as the four-argument form, with no ordering.
	 */
	public ResultIterator findByAnd(String table,String[] fields,Pair[] andData) throws QueryException;
    
	/**
	 * The condition is written with its toString; in DefaultSqlServer a null condition adds no
	 * WHERE clause.
	 */
	public ResultIterator find(String table,String[] fields,BasicCondition condition,String[] ord) throws QueryException;
	
	/**
	 * Column type for a string of at most size characters.
	 */
	public String getTypeForString(int size);
	
    /**
     * Column type for text with no stated length.
     */
    public String getTypeForText();
	
	public String getTypeForInt();
	
	public String getTypeForLong();
	
	public String getTypeForAutoincrementInt();
	
	/**
	 * Both numbers are written into the type in this order; in HSqlDbServer, (10, 2) gives
	 * DECIMAL(10, 2).
	 */
	public String getTypeForNumber(int intPart,int decimalPart);
	
	public String getTypeForDate();
	
	/**
	 * Should read what dateToString writes. DefaultSqlServer returns the current time for null or
	 * unparseable input.
	 */
	public Date parseDate(String value);
	
	/**
	 * Writes in the same format that parseDate reads, so one date survives a round trip at that
	 * format's precision.
	 */
	public String dateToString(Date date);
	
	/**
	 * Column type used to store boolean values.
	 */
	public String getTypeForBoolean();
	
	/**
	 * Detault tabels for work of data engine
	 */
	public void deploy();
	
	/**
	 * <pre>
	 * Converts a string to a SQL-executable string
	 * </pre>
	 * @param value 
	 */
	public String formatValue(String value);
	
	/**
	 * <pre>
	 * Converts a string to a SQL-executable string
	 * </pre>
	 * @param fieldName 
	 */
	public String formatField(String fieldName);
	
    /**
     * Closes the database connection; HSqlDbServer compacts and shuts down the database first.
     */
    public void close ();

	/**
	 * Escapes '+' and quote characters; in DefaultSqlServer, a'b becomes a+qb.
	 */
	public String encode(String string);
	
	/**
	 * Reverses encode, so decode(encode(s)) gives back s.
	 */
	public String decode(String decode);

}
