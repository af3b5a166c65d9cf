/*
 * Carries OCRTextFragment's navigation arguments: the required strings "text" and "source", kept
 * in a HashMap. fromBundle and fromSavedStateHandle validate both keys and throw
 * IllegalArgumentException on a missing or null value, while toBundle and toSavedStateHandle write
 * back whichever keys are present. The nested Builder creates or edits a set of args, and equals,
 * hashCode and toString all read through the getters.
 */
package com.zendarel.timenote.ui.note.ocr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OCRTextFragmentArgs implements NavArgs {
   /**
    * Map from argument name to String value; shared by every method of this class.
    */
   public final HashMap arguments;

   /**
    * Leaves the map empty for the factory methods to fill once each value passes its checks.
    */
   private OCRTextFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Takes a copy of the given entries without validating them; missing keys make the getters
    * return null.
    */
   public OCRTextFragmentArgs(HashMap argumentsMap) {
      this.arguments = new HashMap();
      this.arguments.putAll(argumentsMap);
   }

   @NonNull
   public static OCRTextFragmentArgs fromBundle(@NonNull Bundle bundle) {
      OCRTextFragmentArgs args = new OCRTextFragmentArgs();
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(OCRTextFragmentArgs.class.getClassLoader());
      // Missing keys and null values each throw; "text" is validated first, then "source".
      if (bundle.containsKey("text")) {
         String text = bundle.getString("text");
         if (text != null) {
            args.arguments.put("text", text);
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
      }

      if (bundle.containsKey("source")) {
         String source = bundle.getString("source");
         if (source != null) {
            args.arguments.put("source", source);
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
      }

      return args;
   }

   @NonNull
   public static OCRTextFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
      OCRTextFragmentArgs args = new OCRTextFragmentArgs();
      if (savedStateHandle.contains("text")) {
         // A stored value of another type fails the String cast with ClassCastException.
         String text = (String)savedStateHandle.get("text");
         if (text != null) {
            args.arguments.put("text", text);
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
      }

      if (savedStateHandle.contains("source")) {
         String source = (String)savedStateHandle.get("source");
         if (source != null) {
            args.arguments.put("source", source);
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
      }

      return args;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         OCRTextFragmentArgs that = (OCRTextFragmentArgs)object;
         // Presence of each key must agree before its values are compared; text is checked, then
         // source.
         if (this.arguments.containsKey("text") != that.arguments.containsKey("text")) {
            return false;
         } else if (this.getText() != null) {
            if (!this.getText().equals(that.getText())) {
               return false;
            }
         } else if (that.getText() != null) {
            return false;
         }

         if (this.arguments.containsKey("source") != that.arguments.containsKey("source")) {
            return false;
         } else if (this.getSource() != null) {
            // text already matched, so source decides the result.
            return this.getSource().equals(that.getSource());
         } else if (that.getSource() != null) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   @NonNull
   public String getSource() {
      return (String)this.arguments.get("source");
   }

   @NonNull
   public String getText() {
      return (String)this.arguments.get("text");
   }

   @Override
   public int hashCode() {
      int result;
      // Null or absent values hash as 0.
      if (this.getText() != null) {
         result = this.getText().hashCode();
      } else {
         result = 0;
      }

      // Example: text hash 5 and source hash 0 give (5 + 31) * 31 + 0 = 1116; large hashes
      // overflow and wrap.
      result = (result + 31) * 31;
      int sourceHash = 0;
      if (this.getSource() != null) {
         sourceHash = this.getSource().hashCode();
      }

      return result + sourceHash;
   }

   @NonNull
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      // Skips absent keys, so a round trip through fromBundle works for args holding both values.
      if (this.arguments.containsKey("text")) {
         bundle.putString("text", (String)this.arguments.get("text"));
      }

      if (this.arguments.containsKey("source")) {
         bundle.putString("source", (String)this.arguments.get("source"));
      }

      return bundle;
   }

   @NonNull
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle savedStateHandle = new SavedStateHandle();
      // Same key rules as toBundle, targeting a SavedStateHandle.
      if (this.arguments.containsKey("text")) {
         savedStateHandle.set("text", (String)this.arguments.get("text"));
      }

      if (this.arguments.containsKey("source")) {
         savedStateHandle.set("source", (String)this.arguments.get("source"));
      }

      return savedStateHandle;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("OCRTextFragmentArgs{text=");
      builder.append(this.getText());
      builder.append(", source=");
      builder.append(this.getSource());
      builder.append("}");
      return builder.toString();
   }

   /**
    * Mutable builder whose setters and constructor throw on null values.
    */
   public static final class Builder {
      public final HashMap arguments;

      public Builder(@NonNull OCRTextFragmentArgs original) {
         this.arguments = new HashMap();
         // Copies the original's map, so changes here do not alter the original args.
         this.arguments.putAll(original.arguments);
      }

      public Builder(@NonNull String text, @NonNull String source) {
         this.arguments = new HashMap();
         // A null text throws before source is examined.
         if (text != null) {
            this.arguments.put("text", text);
            if (source != null) {
               this.arguments.put("source", source);
            } else {
               throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
            }
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public OCRTextFragmentArgs build() {
         // build hands over a copy, so the builder can keep changing without touching built args.
         return new OCRTextFragmentArgs(this.arguments);
      }

      @NonNull
      public String getSource() {
         return (String)this.arguments.get("source");
      }

      @NonNull
      public String getText() {
         return (String)this.arguments.get("text");
      }

      @NonNull
      public OCRTextFragmentArgs.Builder setSource(@NonNull String source) {
         if (source != null) {
            this.arguments.put("source", source);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      }

      @NonNull
      public OCRTextFragmentArgs.Builder setText(@NonNull String text) {
         if (text != null) {
            this.arguments.put("text", text);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
         }
      }
   }
}
