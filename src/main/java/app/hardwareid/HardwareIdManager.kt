/*
 * Returns a lasting hardware identifier, reading it from the repository and creating one only when
 * the query gives no entry. An existing entry without an encrypted value is encrypted and written
 * back, and its plain hardwareId is returned. A new identifier comes from the first non-null of
 * the storage, the content resolver and the UUID provider. It is then wrapped in an entity, passed
 * through the crypto helper and added to the repository.
 */
package app.hardwareid

import app.contentresolver.HardwareIdContentResolver
import app.crypto.HardwareIdentificationCrypto
import app.model.HardwareIdEntity
import app.model.HardwareIdUpdate
import app.query.HardwareIdQuery
import app.repository.HardwareIdRepository
import app.storage.HardwareIdStorage
import app.uuid.UuidProvider

open class HardwareIdManager(
    private val uuidProvider: UuidProvider,
    private val repository: HardwareIdRepository,
    private val hwIdStorage: HardwareIdStorage,
    private val hardwareIdContentResolver: HardwareIdContentResolver,
    private val hardwareIdentificationCrypto: HardwareIdentificationCrypto
) {

    open fun getOrCreateHardwareId(): String {
        val hardwareIdEntity =
            repository.query(HardwareIdQuery()).firstOrNull()

        // first try get hardwareId from repository
        return if (hardwareIdEntity != null) {
            // encrypt and store the value, if not encrypted yet
            if (hardwareIdEntity.encryptedHardwareId == null) {
                // The update takes the encrypted entity and a HardwareIdUpdate built from its
                // hardwareId, while the method still returns the value read before encryption.
                val encryptedId = hardwareIdentificationCrypto.encrypt(hardwareIdEntity)
                repository.update(encryptedId, HardwareIdUpdate(encryptedId.hardwareId))
            }
            hardwareIdEntity.hardwareId
        } else {
            // create a new one
            val newHardwareId = resolveNewHardwareId()
            // Adding the entity lets the next call's repository query find it instead of resolving
            // a fresh value.
            repository.add(newHardwareId)
            newHardwareId.hardwareId
        }
    }

    private fun resolveNewHardwareId(): HardwareIdEntity {
        // The elvis chain keeps the first non-null source, so a fresh UUID is made only when both
        // storage and the content resolver return null.
        return createHardwareId(
            hwIdStorage.get()
                ?: hardwareIdContentResolver.getHardwareId()
                ?: provideUuid()
        )
    }

    private fun provideUuid() = uuidProvider.provideId()

    private fun createHardwareId(hardwareId: String) =
        hardwareIdentificationCrypto.encrypt(HardwareIdEntity(hardwareId))
}
