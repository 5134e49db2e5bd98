-- Stand-in data for the legacy importer (com.user.utils.Utils) on H2 in MS SQL Server mode:
-- the types tables and the object tables as the program deploys them (in a small shape),
-- and the legacy tables it imports from.
CREATE TABLE Types (ClassID INT IDENTITY(1,1), ClassName VARCHAR(200), TableName VARCHAR(50));
CREATE TABLE Fields (TypeID INT NOT NULL, FieldName VARCHAR(200), FieldType VARCHAR(200));
INSERT INTO Types (ClassName, TableName) VALUES ('com.user.Client', 'obj_Client'), ('com.user.Photographer', 'obj_Photographer'),
  ('com.user.User', 'obj_User'), ('com.user.VirtualTour', 'obj_VirtualTour');

CREATE TABLE obj_Client (isDeleted VARCHAR(1) DEFAULT '' NOT NULL, OBJECT_ID VARCHAR(40), FirstName VARCHAR(50),
  LastName VARCHAR(50), Company VARCHAR(50), Username VARCHAR(20), Password VARCHAR(20), AccountActive VARCHAR(1), ClientID INT IDENTITY);
CREATE TABLE obj_Photographer (isDeleted VARCHAR(1) DEFAULT '' NOT NULL, OBJECT_ID VARCHAR(40), FirstName VARCHAR(50),
  LastName VARCHAR(50), Company VARCHAR(50), pid INT IDENTITY);
CREATE TABLE obj_User (isDeleted VARCHAR(1) DEFAULT '' NOT NULL, OBJECT_ID VARCHAR(40), FirstName VARCHAR(50),
  LastName VARCHAR(50), Username VARCHAR(50), Password VARCHAR(50), userid INT IDENTITY);
CREATE TABLE obj_VirtualTour (isDeleted VARCHAR(1) DEFAULT '' NOT NULL, OBJECT_ID VARCHAR(40), Title VARCHAR(150),
  ClientID INT, PropertyCity VARCHAR(50), ID INT IDENTITY);
INSERT INTO Fields VALUES (1, 'OBJECT_ID', 'VARCHAR(40)'), (1, 'FirstName', 'VARCHAR(50)'), (1, 'LastName', 'VARCHAR(50)'),
  (1, 'Company', 'VARCHAR(50)'), (1, 'Username', 'VARCHAR(20)'), (1, 'Password', 'VARCHAR(20)'), (1, 'AccountActive', 'VARCHAR(1)'),
  (1, 'ClientID', 'INT IDENTITY'),
  (2, 'OBJECT_ID', 'VARCHAR(40)'), (2, 'FirstName', 'VARCHAR(50)'), (2, 'LastName', 'VARCHAR(50)'), (2, 'Company', 'VARCHAR(50)'),
  (2, 'pid', 'INT IDENTITY'),
  (3, 'OBJECT_ID', 'VARCHAR(40)'), (3, 'FirstName', 'VARCHAR(50)'), (3, 'LastName', 'VARCHAR(50)'), (3, 'Username', 'VARCHAR(50)'),
  (3, 'Password', 'VARCHAR(50)'), (3, 'userid', 'INT IDENTITY'),
  (4, 'OBJECT_ID', 'VARCHAR(40)'), (4, 'Title', 'VARCHAR(150)'), (4, 'ClientID', 'INT'), (4, 'PropertyCity', 'VARCHAR(50)'),
  (4, 'ID', 'INT IDENTITY');

CREATE TABLE ClientList (FirstName VARCHAR(50), LastName VARCHAR(50), Company VARCHAR(50), Username VARCHAR(20),
  Password VARCHAR(20), AccountActive VARCHAR(5), ClientID INT);
INSERT INTO ClientList VALUES ('Olga', 'Old', 'Old Homes', 'olga', 'o1', 'true', 17), ('Ned', 'Older', 'Ned Realty', 'ned', 'n1', 'false', 18);
CREATE TABLE Photographers (FirstName VARCHAR(50), LastName VARCHAR(50), Company VARCHAR(50), pid INT);
INSERT INTO Photographers VALUES ('Phil', 'Lens', 'Lens Co', 5);
CREATE TABLE users (FirstName VARCHAR(50), LastName VARCHAR(50), Username VARCHAR(50), Password VARCHAR(50), userid INT);
INSERT INTO users VALUES ('Ann', 'Admin', 'ann', 'a1', 2);
CREATE TABLE VTourList (Title VARCHAR(150), ClientID INT, PropertyCity VARCHAR(50), ID INT);
INSERT INTO VTourList VALUES ('Old Mill', 17, 'Salem', 40);
