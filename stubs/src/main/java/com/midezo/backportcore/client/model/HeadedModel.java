// Stand-in for backportcore's HeadedModel, written from its callers: a model whose head part layers can follow.
package com.midezo.backportcore.client.model;

public interface HeadedModel {
    ModelPart getHead();
}
