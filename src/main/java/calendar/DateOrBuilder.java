/*
 * Read access to year, month and day, shared by Date2 and its Builder.
 */
package calendar;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DateOrBuilder extends
    MessageLiteOrBuilder {

  int getMonth();


  int getYear();


  int getDay();

}
