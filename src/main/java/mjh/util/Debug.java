package mjh.util;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
* Class allows debug messages
* that print to a file stream or System.out
* (if stream is not set).
* Output is sent to a file by setting a file name.
* Messages carry a debug level of 0,1,2...
* and are only sent if the class debug level is at least that level.
*/
public class Debug
{
  public  static int debug=0;   // default level zero
  private static PrintWriter streamOut=null;
  private static String sourceClassName=null;

  /**
  * Sets output stream to the named file.
  * Prints an error to System.out if the file cannot be opened.
  */
  public static void set(String fileName)
  {
    try
    {
      // Replaces any earlier writer without closing it. On failure the old stream, if any, stays
      // in use.
      streamOut=new PrintWriter(new FileWriter(fileName));
    }
    catch (Exception e)
    {
      System.out.println("Error in Debug: "+e.toString());
    }
  }

  /**
  * Sets output stream to the named file.
  * Sets debug level to specified level.
  */
  public static void set(String fileName,int level)
  {
    debug=level;
    set(fileName);
  }

  /**
  * Sets source class whose name prefixes messages.
  */
  public static void set(Object sourceClass)
  {
    // Stores the runtime class name of the object given, not the object itself; a null argument
    // throws NullPointerException.
    sourceClassName=sourceClass.getClass().getName();
  }

  /**
  * Sets debug level to specified level and stream
  * is assumed to already be set up.
  */
  public static void set(Object sourceClass,
    int level)
  {
    debug=level;
    Debug.set(sourceClass);
  }

  /**
  * Sets output stream to the named file and sets source class.
  * Sets debug level to specified level.
  */
  public static void set(Object sourceClass,String fileName,int level)
  {
    debug=level;
    set(fileName);
    set(sourceClass);
  }

  /**
  * Sets output stream to the named file and sets source class.
  * Sets debug level to specified level.
  */
  public static void set(String fileName,Object sourceClass,int level)
  {
    debug=level;
    set(fileName);
    set(sourceClass);
  }

  /**
  * Sends message at debug level 1.
  * Does `println'
  * If stream set then sends to stream,
  * otherwise System.out.
  */
  public static void message(Object sourceClass, String text)
  {
    message(sourceClass,text,1);
  }

  /**
  * Sends message with debug level associated.
  * If debug level (class variable) less than that specified
  * then no message sent.
  * Does `println'
  * If stream set then sends to stream,
  * otherwise System.out.
  */
  public static void message(Object sourceClass, String text, int level)
  {
    // Level and stream are static, so all callers share one setting; with the default level 0,
    // level 1 messages are dropped.
    if (debug>=level)
    {
      if (streamOut==null)
      {
        System.out.println(sourceClass.getClass().getName()
          +": "+text);
      }
      else
      {
        streamOut.println(sourceClass.getClass().getName()
          +": "+text);
        // Flushes after every line so that output is kept if the program ends without closing the
        // writer.
        streamOut.flush();
      }
    }
  }

  /**
  * Sends message with debug level associated.
  * defaults to level 1.
  * If debug level (class variable) less than that specified
  * then no message sent.
  * Does `println'
  * Prefixed with source class if one has been set.
  * If stream set then sends to stream,
  * otherwise System.out.
  */
  public static void message(String text)
  {
    message(text,1);
  }

  /**
  * Sends message with debug level associated.
  * If debug level (class variable) less than that specified
  * then no message sent.
  * Does `println'
  * Prefixed with source class if one has been set.
  * If stream set then sends to stream,
  * otherwise System.out.
  */
  public static void message(String text, int level)
  {
    // The class-name prefix is the one last stored by set(Object). Unlike the overload that takes
    // a source, this one prints no prefix when none is set.
    if (debug>=level)
    {
      if (streamOut==null)
      {
        if (sourceClassName==null)
          System.out.println(text);
        else
          System.out.println(sourceClassName+": "+text);
      }
      else
      {
        if (sourceClassName==null)
          streamOut.println(text);
        else
          streamOut.println(sourceClassName+": "+text);
        streamOut.flush();
      }
    }
  }
}
