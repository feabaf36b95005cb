/*
 * Enum singleton creating a CodeGenerator per get; the component's DoubleCheck keeps only the
 * first one.
 */
package net.galderex.auth.repository;

import dagger.internal.Factory;

public enum CodeGeneratorFactory implements Factory<CodeGenerator> {

  INSTANCE;

  @Override
  public CodeGenerator get() {
    return new CodeGenerator();
  }

  public static Factory<CodeGenerator> create() {   
    return INSTANCE;
  }
}
